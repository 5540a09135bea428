package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obvotix.yipinsc.R;

/**
 * Bottom sheet that asks where a picture comes from: the album or the camera. Cancel only closes
 * it; the listener decides whether a choice closes it too.
 */
public class ActionSheetDialog extends Dialog {

    private ActionSheetListener listener;

    public ActionSheetDialog(Context context) {
        super(context);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action_sheet);
        Window window = getWindow();
        // Removes the default dialog frame, so only the layout draws.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView so the sheet spans the full width at the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss. listener must be set before the sheet is shown.
                listener.onAlbumClick();
            }
        });
        findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCameraClick();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without telling the listener.
                dismiss();
            }
        });
    }

    /**
     * Sets who hears the choice; returns this dialog so show() can follow.
     */
    public ActionSheetDialog setOnActionListener(ActionSheetListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ActionSheetListener {
        void onAlbumClick();

        void onCameraClick();
    }
}
