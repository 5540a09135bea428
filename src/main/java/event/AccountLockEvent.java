package event;

/**
 * Posted by ApiClient when a reply carries code 3 (account frozen); BaseActivity shows the prompt.
 */
public class AccountLockEvent {
}
