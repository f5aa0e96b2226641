package com.melbenex.eventtype;

//网络引起的恢复网络再创建websocket
public class NetworkDisconnectEvent {
}
