package com.calrarix.base.utils.sms;

public class SmsUtils {
}
