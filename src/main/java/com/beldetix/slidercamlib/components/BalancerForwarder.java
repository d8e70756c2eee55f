/*
 * Passes each position it receives, unchanged, to every IntCallback in the Balancer's listeners
 * list, in list order.
 */
package com.beldetix.slidercamlib.components;

import com.beldetix.slidercamlib.callbacks.IntCallback;

class BalancerForwarder implements IntCallback {
    final Balancer balancer;

    BalancerForwarder(final Balancer balancer) {
        this.balancer = balancer;
    }

    @Override
    public void onValueChanged(final int position) {
        // Size is read once, so a listener added mid-dispatch waits for the next call.
        final int len = this.balancer.listeners.size();
        if(len > 0) {
            for(int i = 0; i < len; ++i) {
                final IntCallback cb = this.balancer.listeners.get(i);
                cb.onValueChanged(position);
            }
        }
    }
}
