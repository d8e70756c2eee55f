/*
 * Pushes each rotation value it receives into the wrapped Balancer's rotation field, then
 * invalidates the Balancer so it redraws with that value.
 */
package com.beldetix.slidercamlib.components;

import com.beldetix.slidercamlib.callbacks.IntCallback;

class BalancerListener implements IntCallback {
    final Balancer balancer;

    BalancerListener(Balancer balancer) {
        this.balancer = balancer;
    }

    @Override
    public void onValueChanged(int rotation) {
        this.balancer.rotation = rotation;
        this.balancer.invalidate();
    }
}
