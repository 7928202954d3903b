/*
 * Maps a block entity to the one that anchors shared socket data, and lists every entity that
 * shares it. resolve sends a belt to its controller and a crushing wheel to one member of its
 * linked wheel group. For a wheel it prefers a member for which MachineSocketStorage.getExisting
 * is non-null, and otherwise takes the first member after sorting. The group comes from
 * crushingWheelComponent, a breadth-first walk from the start wheel that both sharedMembers and
 * crushingWheelMembers build on, so changing its linking rule changes what every caller treats as
 * one machine.
 */
package com.jalvedex.apokinetics.content.socket;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelBlockEntity;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class MachineSocketTarget {
    private MachineSocketTarget() {
    }

    public static BlockEntity resolve(BlockEntity blockEntity) {
        // A belt is redirected only while its m_58904_ is non-null and getControllerBE gives a
        // controller whose m_58901_ is false; otherwise the belt falls through and is returned
        // unchanged at the end.
        if (blockEntity instanceof BeltBlockEntity belt && belt.m_58904_() != null) {
            BeltBlockEntity controller = belt.getControllerBE();
            if (controller != null && !controller.m_58901_()) {
                return controller;
            }
        }

        if (blockEntity instanceof CrushingWheelBlockEntity wheel) {
            List<CrushingWheelBlockEntity> component = crushingWheelComponent(wheel);
            if (component.isEmpty()) {
                return wheel;
            }

            // Because the group is sorted, if several wheels already hold storage the
            // lowest-positioned one wins, so each wheel of a linked pair resolves to the same
            // anchor.
            for (CrushingWheelBlockEntity member : component) {
                if (MachineSocketStorage.getExisting(member) != null) {
                    return member;
                }
            }
            // With no stored data yet, the lowest-positioned wheel becomes the anchor, again the
            // same for every member.
            return component.get(0);
        }

        return blockEntity;
    }

    /**
     * Goes through resolve first, so a belt segment yields its controller alone and any wheel
     * yields its whole group.
     */
    public static List<BlockEntity> sharedMembers(BlockEntity blockEntity) {
        BlockEntity source = resolve(blockEntity);

        if (source instanceof CrushingWheelBlockEntity wheel) {
            List<CrushingWheelBlockEntity> component = crushingWheelComponent(wheel);
            if (component.isEmpty()) {
                return List.of(source);
            }

            List<BlockEntity> members = new ArrayList<>(component.size());
            members.addAll(component);
            return List.copyOf(members);
        }

        // A null input resolves to null and gives an empty list rather than a list holding null.
        return source == null ? List.of() : List.of(source);
    }

    /**
     * Unlike sharedMembers, this skips resolve and returns an empty list for anything that is not
     * a crushing wheel.
     */
    public static List<BlockEntity> crushingWheelMembers(BlockEntity blockEntity) {
        if (blockEntity instanceof CrushingWheelBlockEntity wheel) {
            List<CrushingWheelBlockEntity> component = crushingWheelComponent(wheel);

            List<BlockEntity> members = new ArrayList<>(component.size());
            members.addAll(component);
            return List.copyOf(members);
        }
        return List.of();
    }

    /**
     * Returns the start wheel alone when it has no m_58904_, when its m_58901_ is true, or when
     * its state lacks the f_61365_ property.
     */
    private static List<CrushingWheelBlockEntity> crushingWheelComponent(CrushingWheelBlockEntity start) {
        if (start.m_58904_() == null || start.m_58901_()) {
            return List.of(start);
        }

        BlockState startState = start.m_58900_();
        if (!startState.m_61138_(BlockStateProperties.f_61365_)) {
            return List.of(start);
        }

        // Every member must share this axis value; a wheel on another axis is dropped even if a
        // controller sits between it and the start wheel.
        Direction.Axis wheelAxis = startState.m_61143_(BlockStateProperties.f_61365_);
        ArrayDeque<CrushingWheelBlockEntity> frontier = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        List<CrushingWheelBlockEntity> component = new ArrayList<>();

        frontier.add(start);

        // Walk same-axis wheels linked through a controller block between them
        while (!frontier.isEmpty()) {
            CrushingWheelBlockEntity wheel = frontier.removeFirst();
            // Marking a position when it is removed, together with the visited check before
            // enqueueing, keeps each wheel in the group at most once even if two neighbours
            // enqueue it.
            if (wheel.m_58901_() || !visited.add(wheel.m_58899_())) {
                continue;
            }

            BlockState wheelState = wheel.m_58900_();
            if (!wheelState.m_61138_(BlockStateProperties.f_61365_) || wheelState.m_61143_(BlockStateProperties.f_61365_) != wheelAxis) {
                continue;
            }

            component.add(wheel);
            BlockPos wheelPos = wheel.m_58899_();

            // Only directions off the wheel axis are searched. Example: wheels at x=0 and x=2 with
            // axis Z and a controller block entity at x=1; from x=0 the EAST step finds the
            // controller one block away and a wheel two blocks away, so x=2 joins the group.
            for (Direction direction : Direction.values()) {
                if (direction.m_122434_() == wheelAxis) {
                    continue;
                }

                BlockEntity controller = wheel.m_58904_().m_7702_(wheelPos.m_121945_(direction));
                BlockEntity other = wheel.m_58904_().m_7702_(wheelPos.m_5484_(direction, 2));
                if (!(controller instanceof CrushingWheelControllerBlockEntity) || !(other instanceof CrushingWheelBlockEntity otherWheel) || otherWheel.m_58901_()) {
                    continue;
                }

                BlockState otherState = otherWheel.m_58900_();
                if (otherState.m_61138_(BlockStateProperties.f_61365_)
                    && otherState.m_61143_(BlockStateProperties.f_61365_) == wheelAxis
                    && !visited.contains(otherWheel.m_58899_())) {
                    frontier.addLast(otherWheel);
                }
            }
        }

        // Sorting by BlockPos order makes the result identical whichever wheel the walk started
        // from, which resolve relies on to pick one anchor.
        component.sort(Comparator.comparing(BlockEntity::m_58899_));
        return List.copyOf(component);
    }
}
