/*
 * Holds the log push settings with typed fields: two flags, a timestamp and its text form, and two
 * push interval values.
 */
package com.belrafen.xmoviehall.net.log_request;

import java.io.Serializable;

public class LogSetMode implements Serializable {
    public boolean collect_app_package;
    public long current_time;
    public String current_time_str;
    public boolean debug_status;
    public int push_interval_number;
    public int push_interval_time;
}
