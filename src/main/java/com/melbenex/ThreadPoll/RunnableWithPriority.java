/*
 * A Runnable that carries a Priority level, fixed at construction and readable through getPriority
 * or the public field.
 */
package com.melbenex.ThreadPoll;

public abstract class RunnableWithPriority implements Runnable {

    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    public Priority getPriority() {
        return priority;
    }

    public Priority priority;

    public RunnableWithPriority(Priority priority) {
        this.priority = priority;
    }

}
