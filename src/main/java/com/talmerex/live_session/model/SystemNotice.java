package com.talmerex.live_session.model;

/** 系统通知
 *
 */
public class SystemNotice extends ChatResponse{

}
