/*
 * Data-binding adapters for layout attributes: tintColor recolours an ImageView and buttonEnabled
 * passes a Button's state to ButtonUtils.
 */
package app.binding;

import android.graphics.PorterDuff;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import app.pelvelia.ButtonUtils;

/**
 * 通用的控件数据绑定类
 */
public class ViewBindings {

    @BindingAdapter("tintColor")
    public static void setTintColor(ImageView imageView, int color) {
        // SRC_IN keeps the image's alpha shape but fills it with the single given color.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @BindingAdapter("buttonEnabled")
    public static void setButtonEnabled(Button button, boolean enabled) {
        ButtonUtils.setButtonState(button.getContext(), button, enabled);
    }
}
