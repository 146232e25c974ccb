package com.obrevik.base.activity;

import com.obrevik.base.EventBusConfig;

/**
 * One int slot per EventBusConfig constant, indexed by ordinal.
 */
class WeiZhuanyeListActivity$8 {
    static final int[] $SwitchMap$com$obrevik$base$EventBusConfig = new int[EventBusConfig.values().length];
}
