/*
 * Holds the string names used for analytics events, event parameters and user properties. The
 * values, not the constant names, are what reach AnalyticsInterface.logEvent, its Bundle keys or
 * setProperty. Changing a value therefore changes the data the backend receives, while every
 * caller keeps compiling. AnalyticsTimer relies on the background-job names defined here.
 */
package com.galnorio.analytics;

public class AnalyticsKeys {
    /**
     * EVENT_BACKGROUND_JOB, PARAM_EXECUTION_TIME_MS (an int of elapsed milliseconds) and
     * PARAM_JOB_NAME are what AnalyticsTimer.stop emits, so keep these three in step with that
     * method.
     */
    public static final String EVENT_BACKGROUND_JOB = "background_job";
    public static final String PARAM_ORIGIN = "origin";
    public static final String PARAM_EXECUTION_TIME_MS = "execution_time_ms";
    public static final String PARAM_DELAY_MS = "delay_ms";
    public static final String PARAM_JOB_NAME = "job_name";
    /**
     * Each constant is a distinct string, so the start, execute and end stages of a widget update
     * are counted as separate events by whatever receives them.
     */
    public static final String EVENT_START_WIDGET_UPDATE = "start_widget_update";
    public static final String EVENT_EXECUTE_WIDGET_UPDATE = "execute_widget_update";
    public static final String PARAM_USING_JOB_SCHEDULER = "using_job_scheduler";
    public static final String EVENT_END_WIDGET_UPDATE = "end_widget_update";
    public static final String PARAM_WIDGET_COUNT = "widget_count";
    public static final String EVENT_START_MANUAL_RELINK = "start_manual_relink";
    public static final String EVENT_MANUAL_RELINK = "manual_relink";
    public static final String PARAM_RELINK_CONTACT = "relink_contact";
    public static final String PARAM_RELINK_DATE = "relink_date";
    public static final String EVENT_LONG_JOB = "long_job";
    public static final String EVENT_SCHEDULE_NOTIFICATION_CHECK = "schedule_notification_check";
    public static final String EVENT_START_NOTIFICATION_UPDATE = "start_notification_update";
    public static final String EVENT_END_NOTIFICATION_UPDATE = "end_notification_update";
    public static final String PARAM_HAS_SHOPPING_LIST = "has_shopping_list";
    public static final String PARAM_HAS_SHOPPING_APP = "has_shopping_app";
    public static final String EVENT_LOADED_DATA = "loaded_data";
    public static final String PARAM_ENTRY_COUNT = "entry_count";
    public static final String EVENT_DATA_LOGIN = "data_login";
    public static final String EVENT_SHOW_TROUBLESHOOTER = "show_troubleshooter";
    /**
     * The lookup, group, sort and filter keys are Bundle keys. AnalyticsValues.Builder stores
     * booleans under such keys as the strings true or false, and ints or longs as numbers.
     */
    public static final String PARAM_NO_LOOKUP = "no_lookup";
    public static final String PARAM_NO_GROUP_OR_LOOKUP = "no_group_or_lookup";
    public static final String PARAM_SORT_ORDER = "sort_order";
    public static final String PARAM_WITH_LOOKUP = "with_lookup";
    public static final String PARAM_EVENT_TYPE_FILTER = "event_type_filter";
    public static final String PARAM_FILTER_LENGTH = "filter_length";
    public static final String EVENT_DONATION_LIST = "donation_list";
    public static final String EVENT_NO_DONATION = "no_donation";
    public static final String EVENT_MAKE_DONATION = "make_donation";
    public static final String PARAM_DONATION_SKU = "donation_sku";
    public static final String EVENT_DONATION_NO_SKU_ERROR = "donation_no_sku_error";
    public static final String EVENT_DONATION_LAUNCH_BILLING = "donation_launch_billing";
    /**
     * AnalyticsInterface.setProperty accepts only a String value, so counts such as
     * event_type_count or duration_seconds must be turned into strings before being set under
     * these names.
     */
    public static final String PROPERTY_THEME = "theme";
    public static final String PROPERTY_USE_CALENDAR = "use_calendar";
    public static final String PROPERTY_USE_NOTES = "use_notes";
    public static final String PROPERTY_GRANT_CONTACT_PERMISSION = "grant_contact_permission";
    public static final String PROPERTY_STORAGE_TYPE = "storage_type";
    public static final String PROPERTY_EVENT_TYPE_COUNT = "event_type_count";
    /**
     * This is the same string as PARAM_ENTRY_COUNT, so changing either one alone makes the
     * property name and the event parameter name diverge.
     */
    public static final String PROPERTY_ENTRY_COUNT = "entry_count";
    public static final String PROPERTY_DURATION_SECONDS = "duration_seconds";
    public static final String EVENT_EDIT_SHOPPING_LIST = "edit_event_field";
    public static final String EVENT_NAG_SCREEN = "nag_screen";
    public static final String EVENT_TROUBLESHOOTER_SEND_EMAIL = "troubleshooter_send_email";
    public static final String EVENT_TROUBLESHOOTER_NO_PROBLEMS = "troubleshooter_no_problems";
    public static final String EVENT_TROUBLESHOOTER_PROBLEMS = "troubleshooter_problems";
    public static final String EVENT_TROUBLESHOOTER_NO_MORE_PROBLEMS = "troubleshooter_no_more_problems";
    public static final String EVENT_TROUBLESHOOTER_QUESTION = "troubleshooter_question";
    public static final String PARAM_QUESTION_INDEX = "question_index";
}
