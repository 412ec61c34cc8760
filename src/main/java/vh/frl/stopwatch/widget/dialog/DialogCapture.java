/*
 * A full-screen translucent dialog with camera, album, delete and cancel buttons. setLayout runs
 * from onCreate, so setCaptureListener must be called before the dialog is first created for the
 * delete flag to take effect. The listener itself is read at click time. Each button calls its
 * CaptureListener method, if a listener is set, and then dismisses. Tapping the background
 * dismisses with no callback.
 */
package vh.frl.stopwatch.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.widget.button.ImageButtonIconText;

public class DialogCapture extends Dialog {
    private CaptureListener mCaptureButtonsListener;

    private RelativeLayout mRelativeLayout_root;
    private LinearLayout mLinearLayout_content;
    private ImageButtonIconText mImageButtonIconText_camera;
    private ImageButtonIconText mImageButtonIconText_album;
    private ImageButtonIconText mImageButtonIconText_delete;
    private ImageButtonIconText mImageButtonIconText_cancel;

    /**
     * Defaults to true, so the delete button is shown unless setCaptureListener says otherwise.
     */
    private boolean mNeedDeleteButton = true;

    //////////////////////////////////////////////////////////////////////
    //Constructor ////////////////////////////////////////////////////////
    public DialogCapture(Context context) {
        // The translucent no-title theme fills the screen, so the root layout covers the area
        // around the content and can catch taps outside it.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public void setCaptureListener(CaptureListener captureListener, boolean needDeleteButton) {
        this.mCaptureButtonsListener = captureListener;
        this.mNeedDeleteButton = needDeleteButton;
    }
    ///////////////////////////////////////////////////////////////////////
    //Override
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.widget_dialog_capture);
        setLayout();
    }

    /////////////////////////////////////////////////////////////////////////
    //Logic
    private void setLayout() {
        mRelativeLayout_root = findViewById(R.id.widgetDialogYesNo_RelativeLayout_root);
        mLinearLayout_content = findViewById(R.id.widgetDialogYesNo_LinearLayout_content);
        mImageButtonIconText_camera = findViewById(R.id.widgetDialogCapture_ImageButtonIconText_1);
        mImageButtonIconText_album = findViewById(R.id.widgetDialogCapture_ImageButtonIconText_album);
        mImageButtonIconText_delete = findViewById(R.id.widgetDialogCapture_ImageButtonIconText_delete);
        mImageButtonIconText_cancel = findViewById(R.id.widgetDialogCapture_ImageButtonIconText_cancel);

        // GONE takes the delete button out of the layout, so the other buttons close up the space
        // instead of leaving a gap.
        if (mNeedDeleteButton) {
            mImageButtonIconText_delete.setVisibility(View.VISIBLE);
        } else {
            mImageButtonIconText_delete.setVisibility(View.GONE);
        }

        // A tap on the background only dismisses. Unlike the cancel button, it never calls
        // CaptureListener.cancel.
        mRelativeLayout_root.setOnClickListener(mDismiss);
        // Swallows clicks on the content so they don't reach the root and dismiss the dialog
        mLinearLayout_content.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Every button follows the same pattern: the listener is optional, and the dialog is
        // always dismissed after it runs.
        mImageButtonIconText_camera.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCaptureButtonsListener != null) {
                    mCaptureButtonsListener.setCameraListener();
                }

                DialogCapture.this.dismiss();
            }
        });

        mImageButtonIconText_album.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCaptureButtonsListener != null) {
                    mCaptureButtonsListener.setAlbumListener();
                }

                DialogCapture.this.dismiss();
            }
        });

        mImageButtonIconText_delete.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCaptureButtonsListener != null) {
                    mCaptureButtonsListener.setDeleteListener();
                }

                DialogCapture.this.dismiss();
            }
        });

        mImageButtonIconText_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCaptureButtonsListener != null) {
                    mCaptureButtonsListener.cancel();
                }

                DialogCapture.this.dismiss();
            }
        });

    }

    /**
     * A public field built with the dialog, so the same dismiss action can be attached to other
     * views as well as the root.
     */
    public View.OnClickListener mDismiss = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogCapture.this.dismiss();
        }
    };
}
