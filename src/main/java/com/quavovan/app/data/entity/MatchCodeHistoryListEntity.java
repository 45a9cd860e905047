package com.quavovan.app.data.entity;

/**
 * Data of ApiService.getMatchCodeHistory; no caller reads a field of it.
 */
public class MatchCodeHistoryListEntity {
}
