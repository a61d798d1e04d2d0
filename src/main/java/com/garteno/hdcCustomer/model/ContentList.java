package com.garteno.hdcCustomer.model;

public class ContentList {
}
