/*
 * Keeps chat messages in a list wrapped by Collections.synchronizedList and hands out that live
 * list, so loops over it must hold its lock.
 */
package com.melvania.arba.api.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Conversation {

    private List<ChatMsg> listMsgsData = Collections.synchronizedList(new ArrayList<ChatMsg>());

    public List<ChatMsg> getListMsgsData() {
        return listMsgsData;
    }
}
