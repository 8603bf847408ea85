// Stand-in for Google Play services' PeriodicTask: a task for a GcmTaskService, repeated every
// period seconds.
package com.google.android.gms.gcm;

public class PeriodicTask {

    private final Class<? extends GcmTaskService> service;
    private final String tag;
    private final long period;

    private PeriodicTask(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        period = builder.period;
    }

    public Class<? extends GcmTaskService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public long getPeriod() {
        return period;
    }

    public static class Builder {
        private Class<? extends GcmTaskService> service;
        private String tag;
        private long period;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPeriod(long seconds) {
            this.period = seconds;
            return this;
        }

        /**
         * This stub checks nothing. Play services throws here when the service, tag or period was
         * not set.
         */
        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
