/*
 * Dagger binding that creates ReadingApi by passing the resolved FolioViewModel to its
 * constructor, then running the FolioApiService members binding on the new object, so superclass
 * fields are filled before the object is returned.
 */
package com.solverel.solverel.jsapi;

import com.solverel.solverel.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for the {@link ReadingApi} class.
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi> implements MembersInjector<ReadingApi>, Provider<ReadingApi> {
    private Binding<FolioViewModel> folioViewModel;
    private Binding<FolioApiService> supertype;

    public ReadingApi$$InjectAdapter() {
        // Passing true registers the binding as a singleton, in line with @Singleton on
        // ReadingApi.
        super("com.solverel.solverel.jsapi.ReadingApi", "members/com.solverel.solverel.jsapi.ReadingApi", true, ReadingApi.class);
    }

    @Override
    public void attach(Linker linker) {
        folioViewModel = (Binding<FolioViewModel>)linker.requestBinding("com.solverel.solverel.folioview.model.FolioViewModel", ReadingApi.class);
        // The members/ key requests the superclass's field injector rather than a provider of
        // FolioApiService itself.
        supertype = (Binding<FolioApiService>)linker.requestBinding("members/com.solverel.solverel.jsapi.FolioApiService", ReadingApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectGet, Set<Binding<?>> injectMembers) {
        injectGet.add(folioViewModel);
        injectMembers.add(supertype);
    }

    @Override
    public ReadingApi get() {
        ReadingApi result = new ReadingApi(folioViewModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReadingApi instance) {
        supertype.injectMembers(instance);
    }
}
