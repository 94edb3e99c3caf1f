// Stand-in for the push SDK's run state.
package com.igexin.push.core;

public enum d_2 {
    active
}
