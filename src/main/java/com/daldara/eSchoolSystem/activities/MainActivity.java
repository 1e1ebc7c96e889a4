/*
 * Builds the home grid from three parallel arrays that give each item's screen, title and icon at
 * the same index, and a tap starts the screen at the tapped position.
 */
package com.daldara.eSchoolSystem.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.adapter.ManuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu: one item per screen; a tap opens that screen.
 */
public class MainActivity extends CommonAppCompatActivity {
    /**
     * This order is the menu order, and entry i pairs with NAMES[i] and ICONS[i], so all three
     * arrays must change together. Each array holds 18 entries.
     */
    static final Class<?>[] SCREENS = {BookActivity.class, MyClassActivity.class, MySchoolActivity.class,
            TeacherActivity.class, HomeWorkActivity.class, BehaviorActivity.class, NoticeActivity.class,
            BusGPSActivity.class, ResultActivity.class, ProfileActivity.class, SchoolProfileActivity.class,
            FeesActivity.class, HolidaysActivity.class, ExamActivity.class, GrowthActivity.class,
            NotificationActivity.class, TimetableActivity.class, Quiz_subjectActivity.class};
    private static final int[] NAMES = {R.string.title_book, R.string.title_myclass, R.string.title_myschool,
            R.string.title_teacher, R.string.title_homework, R.string.title_behavior, R.string.title_notice,
            R.string.title_bus, R.string.title_result, R.string.title_profile, R.string.title_school,
            R.string.title_fees, R.string.title_holiday, R.string.title_exam, R.string.title_growth,
            R.string.title_notification, R.string.title_time_table, R.string.title_quiz};
    private static final int[] ICONS = {R.drawable.menu_book, R.drawable.menu_myclass, R.drawable.menu_myschool,
            R.drawable.menu_teacher, R.drawable.menu_homework, R.drawable.menu_behavior, R.drawable.menu_notice,
            R.drawable.menu_bus, R.drawable.menu_result, R.drawable.menu_profile, R.drawable.menu_school,
            R.drawable.menu_fees, R.drawable.menu_holiday, R.drawable.menu_exam, R.drawable.menu_growth,
            R.drawable.menu_notification, R.drawable.menu_time_table, R.drawable.menu_quiz};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the list layout, and the retry is a no-op because the menu loads nothing from the
        // server.
        setListView(R.string.app_name, () -> { });
        // Replaces the linear layout that setListView set with three columns, so the 18 items fill
        // six rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List<String> names = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();
        // The loop is bounded by SCREENS, so a NAMES or ICONS array shorter than it would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < SCREENS.length; i++) {
            names.add(getString(NAMES[i]));
            icons.add(ICONS[i]);
        }
        recyclerView.setAdapter(new ManuAdapter(this, names, icons, position -> {
            // NO_POSITION (-1) would index outside SCREENS, while a valid position maps straight
            // through, so position 13 opens ExamActivity.
            if (position != RecyclerView.NO_POSITION) {
                startActivity(new Intent(MainActivity.this, SCREENS[position]));
            }
        }));
    }
}
