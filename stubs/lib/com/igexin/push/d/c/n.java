// Stand-in for the push SDK's message record: a is its numeric id.
package com.igexin.push.d.c;

public class n {
    public long a;
}
