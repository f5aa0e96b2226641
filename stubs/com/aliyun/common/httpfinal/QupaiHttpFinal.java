/* Stand-in for the Aliyun short-video SDK's HTTP set-up (not served): the SDK's own downloads do not exist here; initOkHttpFinal only records that it ran. */
package com.aliyun.common.httpfinal;

public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    private boolean initialized;

    private QupaiHttpFinal() {
    }

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void initOkHttpFinal() {
        initialized = true;
    }
}
