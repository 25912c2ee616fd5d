package com.billing.pay.db;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Rows of one table of the billing store, kept in memory for the process. Queries are LiveData
 * that answer when observed and again after each write, as database live queries do.
 */
public final class LiveTable<R> {
    private final List<R> rows = new ArrayList<>();
    private final Set<Query<?>> queries = new CopyOnWriteArraySet<>();

    private final class Query<X> extends LiveData<X> {
        private final Function<List<R>, X> select;

        Query(Function<List<R>, X> select) {
            this.select = select;
        }

        void refresh() {
            postValue(read(select));
        }

        @Override
        protected void onActive() {
            refresh();
        }
    }

    public <X> LiveData<X> query(Function<List<R>, X> select) {
        Query<X> query = new Query<>(select);
        queries.add(query);
        return query;
    }

    public synchronized <X> X read(Function<List<R>, X> select) {
        return select.apply(new ArrayList<>(rows));
    }

    public void write(Consumer<List<R>> change) {
        synchronized (this) {
            change.accept(rows);
        }
        for (Query<?> query : queries) {
            if (query.hasObservers()) query.refresh();
        }
    }
}
