package de.cyvonor.swr3.content.newswidget.model;

/**
 * Kind of a news bulletin: the main news or the regional news.
 */
public enum NewsWidgetType {
    MAIN,
    REGIONAL
}
