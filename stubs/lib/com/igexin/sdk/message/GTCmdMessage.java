// Stand-in for the push SDK's GTCmdMessage: the receipt of a command (the stand-in sends none).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
