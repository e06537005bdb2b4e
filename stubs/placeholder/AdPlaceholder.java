/*
 * Part of the ad stand-ins (the store's ad SDK and Unity's ads): the plain placeholder that each of
 * them shows instead of a real ad, one solid block with a word on it.
 */
package placeholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdPlaceholder {

    public static TextView view(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * Shows the block in the container, or in a full-screen dialog when there is none. A tap on it,
     * or the returned close, takes it away and runs onClose once.
     */
    public static Runnable show(Activity activity, final ViewGroup container, String word, int color, final Runnable onClose) {
        final TextView view = view(activity, word, color);
        if (container != null) {
            final Runnable close = new Runnable() {
                @Override
                public void run() {
                    if (view.getParent() == container) {
                        container.removeView(view);
                        onClose.run();
                    }
                }
            };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close.run();
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return close;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClose.run();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        };
    }
}
