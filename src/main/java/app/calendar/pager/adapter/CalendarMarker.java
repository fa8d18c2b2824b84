/*
 * Declares an empty class with no state or behaviour.
 */
package app.calendar.pager.adapter;

public class CalendarMarker {
}
