/*
 * Expandable list header for one month of daily pictures, keyed by a millisecond timestamp. It
 * formats that time as a month label and counts the days left in that month from the timestamp's
 * day.
 */
package com.fennebex.pxo.color.by.number.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DailyHeadEntity extends AbstractExpandableItem<DailyEntity> implements MultiItemEntity {
    public long time;

    public List<String> imagePathList = new ArrayList<>();

    public DailyHeadEntity(long time) {
        this.time = time;
    }

    public String getFormatTime() {
        String format;
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);

        Calendar dateTime = Calendar.getInstance();
        dateTime.setTimeInMillis(time);

        int timeYear = dateTime.get(Calendar.YEAR);
        // A timestamp in the current year shows only the full month name; any other year appends a
        // dash and the four-digit year.
        if (timeYear == nowYear) {
            format = "MMMM";
        } else {
            format = "MMMM - yyyy";
        }
        // The default locale makes month names come out in the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(time);
    }

    @Override
    public int getItemType() {
        // Type 0 is the header slot, shared with SmallLevelBean, while ImageBean uses 1.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public int getDaysInMonth() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Counts days from this date to the month's end inclusive: the 10th of a 30-day month
        // gives 30 - 10 + 1 = 21.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - day + 1;
    }

}
