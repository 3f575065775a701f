package com.fenneren.ranetrw;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts screens as the app starts them, with each screen's AsyncTask run to its end. */
final class Screens {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the screen that `from` opened last, with the intent that it opened it with. */
    static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Taps the row of the list that shows `shown`, then starts the screen that the tap opens. */
    static Activity tap(Activity from, String shown) throws ClassNotFoundException {
        ListView list = from.findViewById(R.id.oemlist);
        int position = rows(from).indexOf(shown);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(from);
    }

    /** What the list of a screen shows, row by row. */
    static List<Object> rows(Activity screen) {
        return rows(screen, R.id.oemlist);
    }

    static List<Object> rows(Activity screen, int listId) {
        ListAdapter adapter = ((ListView) screen.findViewById(listId)).getAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews with these ids under `root`, in the order given. */
    static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) root.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The four header texts of Productdetails_Activity. */
    static List<String> header(Activity details) {
        return texts(details.getWindow().getDecorView(), R.id.text1, R.id.text2, R.id.text3, R.id.text4);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
