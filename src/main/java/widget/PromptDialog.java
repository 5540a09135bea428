/*
 * Builds a dialog that cannot be cancelled from the values a Builder collects: build inflates the
 * layout, sizes the window on a white rounded background, fills or hides the title, message and
 * buttons, and returns the dialog unshown, while show builds it and then shows it. The message is
 * parsed as HTML, and each link whose URL starts with "/" is rebased onto ServerUrl.getBaseUrl().
 * A click on a button goes to that button's listener, or dismisses the dialog when no listener was
 * given.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvotix.yipinsc.R;

import g4.ServerUrl;

/**
 * The app's prompt: a title, a message given as HTML (its links open on tap), and up to two
 * buttons. Made with PromptDialog.Builder; it closes only through its buttons.
 */
public class PromptDialog extends Dialog {

    /**
     * Button click; which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public interface OnClickListener {
        /**
         * which is the constant setButton was given for the clicked button, so one listener can
         * serve both buttons.
         */
        void onClick(Dialog dialog, int which);
    }

    public PromptDialog(Context context) {
        super(context);
    }

    /**
     * Every field may stay null or 0, and build treats that as absent: the title is hidden, the
     * message keeps the layout's text, the scroll height is left alone, and the button is hidden.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private int size;
        private String positiveText;
        private OnClickListener positiveListener;
        private String negativeText;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The message as HTML; links relative to the server ("/h5/...") open on the server.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Height of the message area in px, for long texts that scroll.
         */
        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Makes the dialog without showing it.
         */
        public PromptDialog build() {
            final PromptDialog dialog = new PromptDialog(context);
            // This must come before setContentView, because window features cannot be requested
            // once content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_prompt);
            // Only the buttons close it, so their listeners always run.
            dialog.setCancelable(false);

            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(10 * density);
            dialog.getWindow().setBackgroundDrawable(background);
            // The window takes 80% of the screen width, so a 1080 px wide screen gives 864 px, and
            // its height follows the content.
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView titleView = dialog.findViewById(R.id.prompt_title);
            if (title == null) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }

            TextView messageView = dialog.findViewById(R.id.prompt_message);
            if (message != null) {
                messageView.setText(fromHtml(message));
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // A size of zero or less keeps the scroll area's height from the layout.
            if (size > 0) {
                ScrollView scrollView = dialog.findViewById(R.id.prompt_scroll);
                scrollView.getLayoutParams().height = size;
            }

            setButton(dialog, dialog.findViewById(R.id.prompt_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            setButton(dialog, dialog.findViewById(R.id.prompt_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            // The divider sits between the two buttons, so it is hidden whenever either button has
            // no text.
            if (negativeText == null || positiveText == null) {
                dialog.findViewById(R.id.prompt_button_divider).setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * Makes the dialog and shows it.
         */
        public PromptDialog show() {
            PromptDialog dialog = build();
            dialog.show();
            return dialog;
        }

        private void setButton(final PromptDialog dialog, TextView button, String text,
                               final OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the dialog is not dismissed after the listener runs, so
                    // a listener that should close it must call dismiss itself.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }

        /**
         * Legacy mode on API 24 and later parses the same way as the one-argument call used on
         * older versions.
         */
        private static CharSequence fromHtml(String html) {
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(html);
            }
            // The spans are copied into a builder so that link spans can be removed and replaced.
            SpannableStringBuilder text = new SpannableStringBuilder(spanned);
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                String url = span.getURL();
                // A relative link such as "/h5/x.html" becomes the base URL followed by that path,
                // while absolute links stay as they are; the new span reuses the old start and
                // end, so the same text stays tappable.
                if (url.startsWith("/")) {
                    int start = text.getSpanStart(span);
                    int end = text.getSpanEnd(span);
                    text.removeSpan(span);
                    text.setSpan(new URLSpan(ServerUrl.getBaseUrl() + url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return text;
        }
    }
}
