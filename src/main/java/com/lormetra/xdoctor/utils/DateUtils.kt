/*
 * Works out the week containing a date, from Monday through Sunday, as two date strings.
 */
package com.lormetra.xdoctor.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    // The Monday and the Sunday of the date's week, as "yyyy-MM-dd".
    @JvmStatic
    fun convertWeekByDate(date: Date): Array<String> {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val cal = Calendar.getInstance()
        cal.time = date
        // (DAY_OF_WEEK + 5) % 7 is the number of days since Monday: Sunday 1 gives 6, Monday 2
        // gives 0, and Saturday 7 gives 5.
        cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7))
        val monday = format.format(cal.time)
        cal.add(Calendar.DATE, 6)
        return arrayOf(monday, format.format(cal.time))
    }
}
