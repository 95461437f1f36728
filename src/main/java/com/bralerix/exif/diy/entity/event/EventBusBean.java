/*
 * Message object carrying an int tag, an optional list position and up to two untyped payloads.
 * The constructor chosen decides which are set, and the rest stay 0 or null.
 */
package com.bralerix.exif.diy.entity.event;

public class EventBusBean {

    private int tag;
    /**
     * Payloads are plain Object, so a receiver must know from the tag which type to cast them to.
     */
    private Object object1;
    private Object object2;
    private int position;


    public EventBusBean(int tag) {
        this.tag = tag;
    }

    public Object getObject1() {
        return object1;
    }

    public Object getObject2() {
        return object2;
    }

    public int getPosition() {
        return position;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Position is the only field that can change after construction.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public EventBusBean(int tag, int position, Object object1) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
    }

    public EventBusBean(int tag, int position, Object object1, Object object2) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
        this.object2 = object2;
    }

    public EventBusBean(int tag, int position) {
        this.tag = tag;
        this.position = position;
    }

    public EventBusBean(int tag, Object object1) {
        this.tag = tag;
        this.object1 = object1;
    }

    public EventBusBean(int tag, Object object1, Object object2) {
        this.tag = tag;
        this.object1 = object1;
        this.object2 = object2;
    }


}
