/*
 * Dagger binding that both builds and injects LibraryApi: get() passes the resolved LibraryModel
 * to the constructor, then injectMembers hands the new object to the FolioApiService members
 * binding, so all field injection comes from the superclass.
 */
package com.solverel.solverel.jsapi;

import com.solverel.solverel.library.model.LibraryModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for the {@link LibraryApi} class.
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi> implements MembersInjector<LibraryApi>, Provider<LibraryApi> {
    private Binding<LibraryModel> libraryModel;
    private Binding<FolioApiService> supertype;

    public LibraryApi$$InjectAdapter() {
        // The true flag registers the binding as a singleton, matching @Singleton on LibraryApi.
        super("com.solverel.solverel.jsapi.LibraryApi", "members/com.solverel.solverel.jsapi.LibraryApi", true, LibraryApi.class);
    }

    @Override
    public void attach(Linker linker) {
        libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.solverel.solverel.library.model.LibraryModel", LibraryApi.class);
        supertype = (Binding<FolioApiService>)linker.requestBinding("members/com.solverel.solverel.jsapi.FolioApiService", LibraryApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectGet, Set<Binding<?>> injectMembers) {
        // The model is needed to construct the object, so it goes in the get() set; the superclass
        // binding is only needed for field injection.
        injectGet.add(libraryModel);
        injectMembers.add(supertype);
    }

    @Override
    public LibraryApi get() {
        LibraryApi result = new LibraryApi(libraryModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LibraryApi instance) {
        supertype.injectMembers(instance);
    }
}
