package com.hh.holyolm.model;

/**
 * The option group of a work record; task.xml reading does not fill it yet.
 */
public class OptionGroup {
}
