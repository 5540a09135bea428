package helper;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvotix.midou.chat.view.StateButton;

/**
 * Input bar of the chat screen: switches between the soft keyboard and the "+" panel below the bar
 * (the photo entry) and enables the send button only while there is text to send.
 */
public class KeyboardHelper {
    private final Activity activity;
    private LinearLayout contentLayout;
    private StateButton sendButton;
    private EditText inputView;
    private LinearLayout addLayout;

    private KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The window is resized for the keyboard, so the message list above the input bar shrinks
     * instead of being covered.
     */
    public static KeyboardHelper attach(Activity activity) {
        // STATE_HIDDEN keeps the keyboard closed when the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return new KeyboardHelper(activity);
    }

    /** The part of the screen above the input bar. */
    public KeyboardHelper setContentLayout(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
        return this;
    }

    public KeyboardHelper setSendButton(StateButton sendButton) {
        this.sendButton = sendButton;
        // Also run in setInputView, so the button state is right whichever of the two setters is
        // called last.
        updateSendButton();
        return this;
    }

    /**
     * Typing enables or disables the send button; touching the input closes the panel, since the
     * keyboard takes its place.
     */
    public KeyboardHelper setInputView(EditText inputView) {
        this.inputView = inputView;
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        inputView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only on ACTION_UP, so the panel closes once per tap and not on every move event.
                if (event.getAction() == MotionEvent.ACTION_UP && isPanelVisible()) {
                    setPanelVisible(false);
                }
                // Returning false lets the EditText handle the touch as usual: it places the
                // cursor and opens the keyboard.
                return false;
            }
        });
        updateSendButton();
        return this;
    }

    /** The input bar itself (input, "+" icon and send button); nothing here needs it beyond its parts. */
    public KeyboardHelper setBottomLayout(RelativeLayout bottomLayout) {
        return this;
    }

    /** The "+" panel below the input bar. */
    public KeyboardHelper setAddLayout(LinearLayout addLayout) {
        this.addLayout = addLayout;
        return this;
    }

    /** A tap on the "+" icon opens the panel in place of the keyboard, or closes it again. */
    public KeyboardHelper setAddIcon(ImageView addIcon) {
        addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPanelVisible()) {
                    setPanelVisible(false);
                    showKeyboard();
                } else {
                    // The keyboard is hidden before the panel is shown, so the panel takes the
                    // keyboard's place.
                    hideKeyboard();
                    setPanelVisible(true);
                }
            }
        });
        return this;
    }

    public void setPanelVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a closed panel takes no space. Requires setAddLayout to
        // have run; addLayout is not checked for null.
        addLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requires setContentLayout first; any view in the window gives the same token.
        imm.hideSoftInputFromWindow(contentLayout.getWindowToken(), 0);
    }

    private void showKeyboard() {
        // Focus comes first, because showSoftInput has no effect on a view that is not focused.
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputView, 0);
    }

    private boolean isPanelVisible() {
        return addLayout.getVisibility() == View.VISIBLE;
    }

    private void updateSendButton() {
        if (sendButton != null && inputView != null) {
            // Trimmed, so spaces or line breaks alone leave sending disabled.
            sendButton.setEnabled(inputView.getText().toString().trim().length() > 0);
        }
    }
}
