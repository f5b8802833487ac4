package theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Util class to resolve attributes of a context's theme.
 */
public class ThemeAttributes {

    /**
     * Returns the {@link TypedValue} of the attribute in the context's theme, or null where the
     * theme has none.
     */
    @Nullable
    public static TypedValue resolve(@NonNull Context context, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Returns the {@link TypedValue} of the attribute, or throws an {@link
     * IllegalArgumentException} naming the attribute and who asked for it.
     */
    @NonNull
    public static TypedValue resolveRequired(
            @NonNull Context context, @AttrRes int attr, String name) {
        TypedValue typedValue = resolve(context, attr);
        if (typedValue == null) {
            throw new IllegalArgumentException(String.format(
                    "%s requires a value for the %s attribute to be set in your app theme.",
                    name, context.getResources().getResourceName(attr)));
        }
        return typedValue;
    }

    /** Resolves the attribute from the view's context, naming the view's class when it is missing. */
    @NonNull
    public static TypedValue resolveRequiredFromView(@NonNull View view, @AttrRes int attr) {
        return resolveRequired(view.getContext(), attr, view.getClass().getName());
    }
}
