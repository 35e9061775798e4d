/*
 * Splash screen shown at launch. The constructor inflates the layout, makes the dialog
 * non-cancelable and caches the background, tip and percent views that the setters then update.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannorio.ltzyjgmb.R;

/**
 * 启动画面: 背景色、提示语和加载进度
 */
public class SplashDialog extends Dialog {
    private View mLayout;
    private TextView mTipsView;
    private TextView mPercentView;

    public SplashDialog(Context context) {
        super(context, R.style.Splash);
        setContentView(R.layout.splash_dialog);
        // Not cancelable, so the back key cannot close the splash.
        setCancelable(false);
        mLayout = findViewById(R.id.layout);
        mTipsView = (TextView) findViewById(R.id.tipsView);
        mPercentView = (TextView) findViewById(R.id.TextView);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        // Guarded, so calling it twice or before show does nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // Only the first tip is shown; an empty array clears the text.
        mTipsView.setText(tips.length > 0 ? tips[0] : "");
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // For example, 42 shows as "42%".
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        // INVISIBLE keeps the views' space, so the layout does not shift when the text is hidden.
        mTipsView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mPercentView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
