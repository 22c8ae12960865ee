package ss.hindi.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.GridLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private GridLayout grid;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
        grid = activity.findViewById(R.id.grid);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private TextView cell(int index) {
        return (TextView) grid.getChildAt(index);
    }

    private void stepForward(int months) {
        for (int i = 0; i < months; i++)
            activity.findViewById(R.id.next).performClick();
    }

    @Test
    public void monthGridStartsOnItsWeekdayAndStepsThroughTheYear() {
        assertEquals("जनवरी 2022", text(R.id.title));
        assertFalse(activity.findViewById(R.id.prev).isEnabled());
        // 7 weekday names, 6 blanks before Saturday 1 January, 31 days
        assertEquals(7 + 6 + 31, grid.getChildCount());
        assertEquals("रवि", cell(0).getText().toString());
        assertEquals("शनि", cell(6).getText().toString());
        assertEquals("", cell(12).getText().toString());
        assertEquals("1\n11\nत्रयोदशी, चतुर्दशी", cell(13).getText().toString());
        assertEquals(activity.getColor(R.color.workday), cell(13).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.holiday), cell(14).getCurrentTextColor());

        stepForward(11);
        assertEquals("दिसंबर 2022", text(R.id.title));
        assertFalse(activity.findViewById(R.id.next).isEnabled());
        // Thursday 1 December 2022
        assertEquals("1\n10\nअष्टमी, नवमी", cell(7 + 4).getText().toString());
        assertEquals(7 + 4 + 31, grid.getChildCount());
    }

    @Test
    public void tappedDayShowsItsPanchang() {
        // Wednesday 1 June: 18 June is cell 7 + 3 + 17
        stepForward(5);
        cell(27).performClick();
        assertEquals("सूर्योदय-सूर्यास्त: 6.00-7.17", text(R.id.details).split("\n")[5]);
        stepForward(4);
        // Saturday 1 October: 24 October is cell 7 + 6 + 23
        cell(36).performClick();
        assertEquals("24 अक्टूबर 2022\nशक संवत: 2 कार्तिक 1944\nतिथि: चतुर्दशी 17.27\nनक्षत्र: हस्त 14.41\n"
                + "पक्ष: कृष्ण\nसूर्योदय-सूर्यास्त: 6.35-6.09\nचंद्र राशि: कन्या 26.32\nयोग: वैधृति 14.31\n"
                + "करण: चतुष्पद 28.56\nपर्व: दिवाली, नरक चतुर्दशी, लक्ष्मी पूजा", text(R.id.details));
        // Tuesday 1 November: 14 November is cell 7 + 2 + 13
        stepForward(1);
        cell(22).performClick();
        assertEquals("नक्षत्र: पुनर्वसु 13.33", text(R.id.details).split("\n")[3]);
    }

    @Test
    public void pairsShowEachNameWithItsTimeAsWritten() {
        // 1 January: two tithi pairs in one field, the second past 24
        cell(13).performClick();
        assertEquals("तिथि: त्रयोदशी 07.17, चतुर्दशी 27.41", text(R.id.details).split("\n")[2]);
        // 2 January: moon sign "8/-" has no time
        cell(14).performClick();
        String[] lines = text(R.id.details).split("\n");
        assertEquals("तिथि: अमावस्या 24.03", lines[2]);
        assertEquals("चंद्र राशि: धनु", lines[6]);
        assertEquals("पर्व: पौष अमावस्या", lines[9]);
        // 3 January: festivals "na"
        cell(15).performClick();
        assertEquals("पर्व: ", text(R.id.details).split("\n")[9]);
    }
}
