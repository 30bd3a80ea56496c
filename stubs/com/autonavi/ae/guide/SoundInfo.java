// Stand-in for the navigation engine's sound request (com.autonavi.ae.guide; the engine is native
// code not shipped here): the text to speak, its type, priority and user id.
package com.autonavi.ae.guide;

public class SoundInfo {
    public String text;
    public int type;
    public int priority;
    public int uId;
}
