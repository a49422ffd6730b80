// Stand-in for Google Analytics v4 (com.google.android.gms.analytics; not served by the Maven
// registry).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Describes an exception in one line: its root cause's class name, the first stack frame in the
 * app's own packages (the app's package plus the given ones) and the thread, e.g.
 * "NullPointerException (@FragHome:onResume:42) {main}".
 */
public class StandardExceptionParser {

    private final List<String> mPackages = new ArrayList<>();

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
        mPackages.add(context.getPackageName());
        if (additionalPackages != null) {
            mPackages.addAll(additionalPackages);
        }
    }

    public String getDescription(String threadName, Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        StackTraceElement[] frames = cause.getStackTrace();
        StackTraceElement frame = frames.length > 0 ? frames[0] : null;
        for (StackTraceElement element : frames) {
            if (inAppPackage(element.getClassName())) {
                frame = element;
                break;
            }
        }
        StringBuilder description = new StringBuilder(cause.getClass().getSimpleName());
        if (frame != null) {
            String className = frame.getClassName();
            description.append(" (@").append(className.substring(className.lastIndexOf('.') + 1))
                    .append(':').append(frame.getMethodName()).append(':').append(frame.getLineNumber()).append(')');
        }
        if (threadName != null) {
            description.append(" {").append(threadName).append('}');
        }
        return description.toString();
    }

    private boolean inAppPackage(String className) {
        for (String name : mPackages) {
            if (className.startsWith(name + ".")) {
                return true;
            }
        }
        return false;
    }
}
