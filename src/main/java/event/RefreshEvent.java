package event;

/**
 * Posted when the home page was pulled to refresh, so the job list reloads.
 */
public class RefreshEvent {
}
