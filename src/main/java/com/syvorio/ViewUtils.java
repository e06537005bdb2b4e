/*
 * Looks up views and resources by name in the current package through getIdentifier, with a few
 * small checks on objects, views and string arrays. The name-based helpers all funnel into
 * getIdentifier, which returns 0 for a null context or a null or empty name instead of querying
 * Resources. The find overloads cast the view to whatever type the caller assigns it to. A wrong
 * type therefore surfaces as a ClassCastException at the caller's assignment, not inside this
 * class.
 */
package com.syvorio;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewUtils {
    public static <T> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static <T> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

    public static <T> T find(Activity activity, String type, String name) {
        return (T) activity.findViewById(getIdByName(activity, type, name));
    }

    public static <T> T find(View view, String type, String name) {
        return (T) view.findViewById(getIdByName(view.getContext(), type, name));
    }

    public static int getIdByName(Context context, String type, String name) {
        // The argument order differs on purpose: callers pass type then name, and getIdentifier
        // takes name then type.
        return getIdentifier(context, name, type, context.getPackageName());
    }

    public static int getIdentifier(Context context, String name, String type, String packageName) {
        if ((context == null) || (name == null) || (name.length() == 0)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id", context.getPackageName());
    }

    public static String getString(Context context, String name) {
        int id = getIdentifier(context, name, "string", context.getPackageName());
        // A missing resource gives "" instead of a Resources.NotFoundException.
        if (id == 0) {
            return "";
        }
        return context.getResources().getString(id);
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable", context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout", context.getPackageName());
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style", context.getPackageName());
    }

    public static int getColor(Context context, String name) {
        return getIdentifier(context, name, "color", context.getPackageName());
    }

    /**
     * True for null, for an empty string, and for any object whose String.valueOf text is exactly
     * "null".
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        try {
            String text = String.valueOf(object);
            if (text.equals("null")) {
                return true;
            }
            return text.equals("");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean hasSameId(View view, View other) {
        // Two views that both lack an id, and so both have View.NO_ID, count as the same. view
        // itself must not be null.
        return (other != null) && (view.getId() == other.getId());
    }

    /**
     * Returns the index of the first element containing part, for example 1 for {"ab","cd"} and
     * "c", or -1 when none does. The array and its elements must not be null.
     */
    public static int indexOfFirstContaining(String[] array, String part) {
        int i = 0;
        while (i < array.length) {
            if (array[i].contains(part)) {
                return i;
            }
            i += 1;
        }
        return -1;
    }
}
