/*
 * Builds a new folio from a descriptor: constructs it with the descriptor's id, then applies the
 * descriptor through updateWith.
 */
package com.solverel.solverel.model;

import com.solverel.solverel.model.vo.FolioDescriptor;

import javax.inject.Inject;

public class FolioFactory {

    @Inject
    public FolioFactory() {
    }

    public Folio createFolio(FolioDescriptor descriptor) {
        Folio folio = new Folio(descriptor.id);
        folio.updateWith(null, descriptor);
        return folio;
    }
}
