package u4;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "get code" button after an SMS code was sent: the button shows the seconds
 * left and stays disabled until the time is up, then gets its own text back.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView textView;
    private final CharSequence originalText;

    public SmsCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The text is captured here, so onFinish can restore it after the ticks overwrite it.
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on each tick rather than in the constructor, so the button locks only once
        // start() runs.
        textView.setEnabled(false);
        // Rounded up, so a 60 s countdown starts at "60s".
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setEnabled(true);
    }
}
