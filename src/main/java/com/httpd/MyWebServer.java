package com.httpd;

import fi.iki.elonen.SimpleWebServer;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** 调试用的本地网页服务器，提供wwwRoot目录下的文件 */
public class MyWebServer {
	private static SimpleWebServer server;

	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress addr : Collections.list(ni.getInetAddresses()))
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4)
						return addr.getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}

	public static synchronized void startServerAsync(Object owner, int port, String wwwRoot) {
		if (server != null && server.isAlive())
			return;
		server = new SimpleWebServer(null, port, new File(wwwRoot), true);
		try {
			server.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
