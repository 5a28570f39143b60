package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ListMultimap;
import com.tallerio.application.modules.SettingsModuleBase;

import java.util.List;

/**
 * What the leaflet lists ask of their adapter, with or without adverts: the leaflets (plain or
 * grouped by group id), the inspirations section placed among them, and the list/grid form.
 */
public interface TallerioAdapterApi<T> {
    void setGroupedTallerio(ListMultimap<String, T> groupedData);

    void setTallerio(List<T> tallerio);

    void setLeafletGrouped(boolean isLeafletGrouped);

    boolean isEmpty();

    void setGroupedTallerioWithInspirations(ListMultimap<String, T> groupedData, @Nullable InspirationItem inspirations, @Nullable ArticleClickListener inspirationsArticleClickListener);

    void setListType(SettingsModuleBase.ListType listType);

    void setInspirations(@NonNull InspirationItem inspirations, @NonNull ArticleClickListener inspirationsArticleClickListener);

    void setTallerioWithInspirations(List<T> tallerio, @Nullable InspirationItem inspirations, @Nullable ArticleClickListener inspirationsArticleClickListener);
}
