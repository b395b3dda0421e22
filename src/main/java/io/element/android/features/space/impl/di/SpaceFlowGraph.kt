package io.element.android.features.space.impl.di

/** The graph of one space's flow. */
interface SpaceFlowGraph {
    /** Creates the graph for a space; the space flow node is given one. */
    interface Factory
}
