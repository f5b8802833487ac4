package app.colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import theme.ThemeAttributes;

/**
 * Util class to return color from style and resolve colors with alpha modulation.
 */
public class ThemeColors {

    /**
     * Returns the input color with its alpha channel modulated by the given amount.
     *
     * @param color to modulate
     * @param alpha the alpha value to modulate by, which should be on a scale where 255 represents
     *     100% of the original alpha and 0 represents 0%
     * @return the parameter color, but with its alpha value multiplied by the parameter
     */
    @ColorInt
    public static int modulateAlpha(@ColorInt int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }

    /**
     * Resolves the color for the given attribute from the tag's context's resolved theme.
     *
     * @param context the context for the tag
     * @param attr the color attribute
     * @param defaultColor the default color
     * @return If the attribute could not be resolved, the default color parameter will be
     *     returned. Otherwise, the color for the give attribute will be returned.
     * @see Context#getTheme()
     */
    @ColorInt
    public static int resolveColorOrDefault(
            @NonNull Context context, @AttrRes int attr, @ColorInt int defaultColor) {
        TypedValue typedValue = ThemeAttributes.resolve(context, attr);
        return typedValue != null ? resolveTypedValueColor(context, typedValue) : defaultColor;
    }

    @ColorInt
    public static int resolveColorByName(
            @NonNull Context context, @AttrRes int attr, String name) {
        TypedValue typedValue = ThemeAttributes.resolveRequired(context, attr, name);
        return resolveTypedValueColor(context, typedValue);
    }

    /**
     * Resolves the color for the given attribute from the given view's context's resolved theme.
     *
     * @param view the view
     * @param attr the color attribute
     * @return The color for the give attribute will be returned.
     */
    @ColorInt
    public static int resolveViewColor(@NonNull View view, @AttrRes int attr) {
        return resolveTypedValueColor(view.getContext(), ThemeAttributes.resolveRequiredFromView(view, attr));
    }

    /**
     * Resolves the color for the given attribute from the given view's context's resolved theme.
     *
     * @param view the view
     * @param attr the color attribute
     * @param defaultColor the default color
     * @return If the attribute could not be resolved, the default color parameter will be
     *     returned. Otherwise, the color for the give attribute will be returned.
     */
    @ColorInt
    public static int resolveViewColorOrDefault(
            @NonNull View view, @AttrRes int attr, @ColorInt int defaultColor) {
        return resolveColorOrDefault(view.getContext(), attr, defaultColor);
    }

    /**
     * Resolves the {@link ColorStateList} for the given attribute.
     *
     * @param context the context for the tag
     * @param attr the color attribute
     * @param defaultColorStateList the default {@link ColorStateList}
     * @return if the attribute could not be resolved, the defaultColorStateList parameter will be
     *     returned. Otherwise, returns the resolved {@link ColorStateList}.
     */
    @Nullable
    public static ColorStateList resolveColorStateListOrDefault(
            @NonNull Context context,
            @AttrRes int attr,
            @Nullable ColorStateList defaultColorStateList) {
        TypedValue typedValue = ThemeAttributes.resolve(context, attr);
        ColorStateList colorStateList =
                typedValue != null ? resolveTypedValueColorStateList(context, typedValue) : null;
        return colorStateList != null ? colorStateList : defaultColorStateList;
    }

    @Nullable
    public static ColorStateList resolveColorStateList(
            @NonNull Context context,
            @AttrRes int attr) {
        TypedValue typedValue = ThemeAttributes.resolve(context, attr);
        if (typedValue == null) {
            return null;
        }
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColorStateList(context, typedValue.resourceId);
        } else if (typedValue.data != 0) {
            return ColorStateList.valueOf(typedValue.data);
        } else {
            return null;
        }
    }

    /**
     * Returns whether the color is non-zero and has a luminance above 0.5.
     */
    public static boolean isLightColor(
            @ColorInt int color) {
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5;
    }

    @ColorInt
    public static int compositeColors(@ColorInt int foreground,
                                      @ColorInt int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /**
     * Composites color2, with its alpha scaled by the ratio, together with color1.
     */
    @ColorInt
    public static int blendColors(@ColorInt int color1, @ColorInt int color2, float ratio) {
        return compositeColors(ColorUtils.setAlphaComponent(color2, Math.round(Color.alpha(color2) * ratio)), color1);
    }

    @ColorInt
    public static int blendViewColors(
            @NonNull View view, @AttrRes int color1, @AttrRes int color2, float ratio) {
        int color1Value = resolveViewColor(view, color1);
        int color2Value = resolveViewColor(view, color2);
        return blendColors(color1Value, color2Value, ratio);
    }

    @ColorInt
    private static int resolveTypedValueColor(@NonNull Context context, @NonNull TypedValue typedValue) {
        return typedValue.resourceId != 0
                ? ContextCompat.getColor(context, typedValue.resourceId)
                : typedValue.data;
    }

    @Nullable
    private static ColorStateList resolveTypedValueColorStateList(
            @NonNull Context context, @NonNull TypedValue typedValue) {
        return typedValue.resourceId != 0
                ? ContextCompat.getColorStateList(context, typedValue.resourceId)
                : ColorStateList.valueOf(typedValue.data);
    }
}
