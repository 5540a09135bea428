package com.obvotix.midou.chat.bean;

/**
 * Common supertype of the message bodies a Message carries.
 */
public class MsgBody {
}
