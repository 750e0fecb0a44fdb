/*
 * Bundles seven string values, six counters and a reset entry, each with one getter and setter;
 * nothing is computed or validated here. A null field means that value was never set.
 */
package com.syvora.emset.model;

public class EmsetCounter {

    /**
     * Counters are strings, not numbers, so a value such as "12" must be parsed before it is
     * compared or summed, while text beyond int or long range is still kept exactly.
     */
    private String sync_counter;

    private String follow_up_counter;

    private String delay_request_counter;

    private String delay_response_counter;

    private String dropped_follow_sync_counter;

    private String dropped_delay_response_counter;

    /**
     * reset is stored and returned like the counters; setting it does not clear or change any
     * other field in this class.
     */
    private String reset;

    public String getSync_counter() {
        return sync_counter;
    }

    public void setSync_counter(String sync_counter) {
        this.sync_counter = sync_counter;
    }

    public String getFollow_up_counter() {
        return follow_up_counter;
    }

    public void setFollow_up_counter(String follow_up_counter) {
        this.follow_up_counter = follow_up_counter;
    }

    public String getDelay_request_counter() {
        return delay_request_counter;
    }

    public void setDelay_request_counter(String delay_request_counter) {
        this.delay_request_counter = delay_request_counter;
    }

    public String getDelay_response_counter() {
        return delay_response_counter;
    }

    public void setDelay_response_counter(String delay_response_counter) {
        this.delay_response_counter = delay_response_counter;
    }

    public String getDropped_follow_sync_counter() {
        return dropped_follow_sync_counter;
    }

    public void setDropped_follow_sync_counter(String dropped_follow_sync_counter) {
        this.dropped_follow_sync_counter = dropped_follow_sync_counter;
    }

    public String getDropped_delay_response_counter() {
        return dropped_delay_response_counter;
    }

    public void setDropped_delay_response_counter(String dropped_delay_response_counter) {
        this.dropped_delay_response_counter = dropped_delay_response_counter;
    }

    public String getReset() {
        return reset;
    }

    public void setReset(String reset) {
        this.reset = reset;
    }
}
