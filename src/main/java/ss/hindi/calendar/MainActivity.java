package ss.hindi.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ss.hindi.calendar.vol.FeedActivity;
import ss.hindi.calendar.yr22.*;

/**
 * Launcher screen: one month of 2022 as a grid under a weekday header. Tapping a day shows its
 * getList2() row in words below the grid.
 */
public class MainActivity extends Activity {

    // 0 is January 2022, 11 December 2022
    private int month;
    private TextView title, details;
    private Button prev, next;
    private GridLayout grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        title = findViewById(R.id.title);
        details = findViewById(R.id.details);
        grid = findViewById(R.id.grid);
        prev = findViewById(R.id.prev);
        next = findViewById(R.id.next);
        prev.setOnClickListener(v -> show(month - 1));
        next.setOnClickListener(v -> show(month + 1));
        findViewById(R.id.videos).setOnClickListener(v -> startActivity(new Intent(this, FeedActivity.class)));
        show(0);
    }

    /** The month's getList() and getList2() rows. */
    private static String[][] rows(int month) {
        switch (month) {
            case 0: return new String[][]{January2022.getList(), January2022.getList2()};
            case 1: return new String[][]{February2022.getList(), February2022.getList2()};
            case 2: return new String[][]{March2022.getList(), March2022.getList2()};
            case 3: return new String[][]{April2022.getList(), April2022.getList2()};
            case 4: return new String[][]{May2022.getList(), May2022.getList2()};
            case 5: return new String[][]{June2022.getList(), June2022.getList2()};
            case 6: return new String[][]{July2022.getList(), July2022.getList2()};
            case 7: return new String[][]{August2022.getList(), August2022.getList2()};
            case 8: return new String[][]{September2022.getList(), September2022.getList2()};
            case 9: return new String[][]{October2022.getList(), October2022.getList2()};
            case 10: return new String[][]{November2022.getList(), November2022.getList2()};
            default: return new String[][]{December2022.getList(), December2022.getList2()};
        }
    }

    private void show(int month) {
        this.month = month;
        prev.setEnabled(month > 0);
        next.setEnabled(month < 11);
        title.setText(getString(R.string.month_title, names(R.array.month)[month]));
        details.setText("");
        grid.removeAllViews();
        for (String weekday : names(R.array.weekday))
            cell(weekday, R.color.workday);
        for (int i = new GregorianCalendar(2022, month, 1).get(Calendar.DAY_OF_WEEK); i > 1; i--)
            cell("", R.color.workday);
        String[][] rows = rows(month);
        for (int i = 0; i < rows[0].length; i++) {
            String[] f = rows[0][i].split("~-~");
            String row = rows[1][i];
            cell(f[0] + "\n" + f[2] + "\n" + pairs(f[3], R.array.tithi), f[1].equals("R") ? R.color.holiday : R.color.workday)
                    .setOnClickListener(v -> details.setText(details(row)));
        }
    }

    private TextView cell(String text, int color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(getColor(color));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        grid.addView(view, params);
        return view;
    }

    private String[] names(int array) {
        return getResources().getStringArray(array);
    }

    private String details(String row) {
        String[] f = row.split("~-~"), saka = f[2].split("/");
        return getString(R.string.details, f[0], names(R.array.month)[month],
                saka[2], names(R.array.saka_month)[Integer.parseInt(saka[1])], saka[0],
                pairs(f[4], R.array.tithi), pairs(f[3], R.array.nakshatra),
                names(R.array.paksha)[Integer.parseInt(f[10])], f[5], pairs(f[6], R.array.moon_sign),
                pairs(f[7], R.array.yoga), pairs(f[8], R.array.karana),
                f[11].equals("na") ? "" : f[11].replace("/", ", "));
    }

    /**
     * Comma-joined "n/time" pairs, or bare indexes as in getList: each gives the name at index n,
     * then its time as written, unless the time is "-".
     */
    private String pairs(String field, int array) {
        String[] names = names(array);
        StringBuilder text = new StringBuilder();
        for (String pair : field.split(",")) {
            String[] p = pair.split("/");
            text.append(text.length() > 0 ? ", " : "").append(names[Integer.parseInt(p[0])]);
            if (p.length > 1 && !p[1].equals("-"))
                text.append(' ').append(p[1]);
        }
        return text.toString();
    }
}
