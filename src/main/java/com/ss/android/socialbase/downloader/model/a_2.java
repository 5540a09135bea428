/*
 * Holds one download task's DownloadInfo, one slot per handler kind, and listeners grouped by g_2
 * type. Each handler setter and each listener adder returns this, so setup can chain, and each
 * handler getter returns the last handler set, or null. The listeners of a type live in a
 * SparseArray keyed by int, and the most recently added one per type is also kept separately for
 * S. TaskListener handlers go into a plain list in the order they are added.
 */
package com.ss.android.socialbase.downloader.model;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.g_2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import callback.BooleanProvider;
import callback.InfoChecker;
import callback.InfoFilter;
import callback.JsonConsumer;
import callback.ProgressListener;
import callback.RangeCallback;
import callback.TaskInstallListener;
import callback.TaskListener;
import callback.TaskListenerBase;
import callback.UriResolver;
import provider.RangeProvider;
import provider.SizeProvider;

/**
 * A download task: its info, one handler of each kind, the listeners of each g_2 type (keyed by
 * int) with a single listener per type, and a list of TaskListener handlers.
 */
public class a_2 {
    private final DownloadInfo downloadInfo;
    /**
     * Holds the latest listener added per type through Y, H0 or r0; C0 does not change it.
     */
    private final Map<g_2, TaskListenerBase> singleListeners = new EnumMap<>(g_2.class);
    private final Map<g_2, SparseArray<TaskListenerBase>> listeners = new EnumMap<>(g_2.class);
    private final List<TaskListener> taskListeners = new ArrayList<>();
    private SizeProvider sizeProvider;
    private TaskInstallListener installListener;
    private BooleanProvider booleanProvider;
    private ProgressListener progressListener;
    private JsonConsumer jsonConsumer;
    private InfoFilter infoFilter;
    private RangeCallback rangeCallback;
    private UriResolver uriResolver;
    private InfoChecker infoChecker;
    private RangeProvider rangeProvider;

    public a_2(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        for (g_2 type : g_2.values()) {
            listeners.put(type, new SparseArray<TaskListenerBase>());
        }
    }

    public DownloadInfo H() {
        return downloadInfo;
    }

    /**
     * Setting a handler again replaces the earlier one, and passing null clears it.
     */
    public a_2 k(SizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
        return this;
    }

    public SizeProvider B() {
        return sizeProvider;
    }

    public a_2 p0(TaskInstallListener installListener) {
        this.installListener = installListener;
        return this;
    }

    public TaskInstallListener Q() {
        return installListener;
    }

    public a_2 V(BooleanProvider booleanProvider) {
        this.booleanProvider = booleanProvider;
        return this;
    }

    public BooleanProvider N() {
        return booleanProvider;
    }

    public a_2 n(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public ProgressListener C() {
        return progressListener;
    }

    public a_2 d0(JsonConsumer jsonConsumer) {
        this.jsonConsumer = jsonConsumer;
        return this;
    }

    public JsonConsumer O() {
        return jsonConsumer;
    }

    public a_2 y(InfoFilter infoFilter) {
        this.infoFilter = infoFilter;
        return this;
    }

    public InfoFilter M() {
        return infoFilter;
    }

    public a_2 o(RangeCallback rangeCallback) {
        this.rangeCallback = rangeCallback;
        return this;
    }

    public RangeCallback D() {
        return rangeCallback;
    }

    public a_2 x(UriResolver uriResolver) {
        this.uriResolver = uriResolver;
        return this;
    }

    public UriResolver L() {
        return uriResolver;
    }

    public a_2 o0(InfoChecker infoChecker) {
        this.infoChecker = infoChecker;
        return this;
    }

    public InfoChecker P() {
        return infoChecker;
    }

    public a_2 y0(RangeProvider rangeProvider) {
        this.rangeProvider = rangeProvider;
        return this;
    }

    public RangeProvider R() {
        return rangeProvider;
    }

    /** Adds a MAIN listener under key and makes it the single MAIN listener. */
    public a_2 Y(int key, TaskListenerBase listener) {
        return addListener(g_2.MAIN, key, listener);
    }

    /** Adds a SUB listener under key and makes it the single SUB listener. */
    public a_2 H0(int key, TaskListenerBase listener) {
        return addListener(g_2.SUB, key, listener);
    }

    /** Adds a NOTIFICATION listener under key and makes it the single NOTIFICATION listener. */
    public a_2 r0(int key, TaskListenerBase listener) {
        return addListener(g_2.NOTIFICATION, key, listener);
    }

    private a_2 addListener(g_2 type, int key, TaskListenerBase listener) {
        // A repeated key replaces the listener stored under it: Y(1, A) then Y(2, B) leaves two
        // MAIN listeners, and S(MAIN) returns B.
        listeners.get(type).put(key, listener);
        singleListeners.put(type, listener);
        return this;
    }

    /** Replaces all listeners of the type. */
    public void C0(SparseArray<TaskListenerBase> typeListeners, g_2 type) {
        // The given array becomes the live store for the type, so later adds of that type write
        // into it.
        listeners.put(type, typeListeners);
    }

    /** The single listener of the type, or null. */
    public TaskListenerBase S(g_2 type) {
        return singleListeners.get(type);
    }

    /** Number of listeners of the type. */
    public int J(g_2 type) {
        return listeners.get(type).size();
    }

    /** The index-th listener of the type. */
    public TaskListenerBase I(g_2 type, int index) {
        // SparseArray orders entries by ascending key, not by add order: after Y(5, A) and Y(2,
        // B), I(MAIN, 0) is B.
        return listeners.get(type).valueAt(index);
    }

    public a_2 b(TaskListener taskListener) {
        // The same listener may be added more than once, and each add is a separate entry.
        taskListeners.add(taskListener);
        return this;
    }

    public List<TaskListener> F() {
        // The list itself is returned, so changes made through it affect this task.
        return taskListeners;
    }

    public TaskListener E(int index) {
        // The index counts in add order, and an index out of range throws
        // IndexOutOfBoundsException.
        return taskListeners.get(index);
    }
}
