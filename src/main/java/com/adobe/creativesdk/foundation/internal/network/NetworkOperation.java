/*
 * Holds the state for one network operation: a future, a tag, an item list, and cancel and stop
 * flags. The isCancelled and stop methods synchronize on the instance, so calls to them from
 * different threads see one consistent flag value.
 */
package com.adobe.creativesdk.foundation.internal.network;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class NetworkOperation
{
    private Future future = null;
    private int count = 0;
    private String tag = null;
    private ArrayList items = null;
    protected boolean cancelled = false;
    private boolean stopped = false;

    /**
     * The item list starts empty rather than null.
     */
    NetworkOperation()
    {
        items = new ArrayList();
    }

    String getTag()
    {
        return this.tag;
    }

    void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setFuture(Future future)
    {
        this.future = future;
    }

    synchronized public boolean isCancelled()
    {
        return cancelled;
    }

    synchronized public void stop()
    {
        stopped = true;
    }
}
