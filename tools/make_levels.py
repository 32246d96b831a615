#!/usr/bin/env python3
"""Writes core/src/main/resources/levels/{1-1,1-2,1-3,1-4,level_qte}.env.

Header as GameStage.preInitLevel reads it, the rest as InGame reads it (layout in the comment in
InGame's constructor). Indices: ANI_SORT_NAME player 0, enemy 1, elite 2, boss 3; STATE_SORT_NAME
crate 0; ANI_MAPOBJ_NAME tree 0. Bonus packs: 0 coin, 1 gem, 2 + i item i.
"""
import os
import struct

OUT = os.path.join(os.path.dirname(__file__), '..', 'core', 'src', 'main', 'resources', 'levels')
START, AREA, CROSSX, EVENT = 0, 1, 2, 3
STATIC, SPAWN, ACTIVATOR, ENEMY, SHOW = 0, 1, 2, 3, 5


def utf(s):
    b = s.encode('utf-8')
    return struct.pack('>H', len(b)) + b


def lut(xs):
    return struct.pack('>b', len(xs)) + struct.pack('>%db' % len(xs), *xs)


def enemy(frame, kind, life10, attack, speed, exp, kills=0, bonus=(), events=(), enter=0):
    """MODE_ENEMY template: otherData {life/10, attack, speed, exp, enter_type}; OT = kills before its events."""
    fb = frame | kind << 8 | enter << 13
    return struct.pack('>hbb4b', fb, kills, 5, life10, attack, speed, exp) + lut(bonus) + lut(events)


def show(frame):
    return bytes([frame, 0, 0, 0, 0, 0, 0])


def event(cmds, objects=(), events=()):
    """MODE_EVENT: cmds are (type, params...), run last to first."""
    b = struct.pack('>b', 0) + lut(objects) + lut(events) + struct.pack('>b', len(cmds))
    for c in cmds:
        b += struct.pack('>B', c[0] << 3 | len(c) - 1) + struct.pack('>%db' % (len(c) - 1), *c[1:])
    return b


def obj(x, y, am, ot, body, act=-1, deact=-1, cross=None):
    b = struct.pack('>iibbb', x, y, am << 4 | ot, act, deact)
    if am == CROSSX:
        b += struct.pack('>i', cross)
    return b + body


def player(x, y):
    return obj(x, y, START, SPAWN, bytes([1, 0]))


def trigger(am, x, act, cross=None):
    return obj(x, 380, am, ACTIVATOR, struct.pack('>h', 0), act=act, cross=cross)


def crate(x, y, life, bonus):
    return obj(x, y, START, STATIC, struct.pack('>bh', 0, life) + lut(bonus))


def waves(x, cross, ws, act, deact):
    body = struct.pack('>bb', 0, len(ws)) + b''.join(lut(w) for w in ws)
    return obj(x, 380, CROSSX, SPAWN, body, act, deact, cross)


def foe(x, y, tpl, am=EVENT, deact=-1):
    return obj(x, y, am, ENEMY, bytes([tpl, 0, 0]), deact=deact)


def tree(x, y):
    return obj(x, y, START, SHOW, bytes([0, 0, 0]))


def level(name, desc, texts, tpls, shows, events, objs, width=2400):
    b = struct.pack('>b', 1) + utf('') + utf(desc) + utf(name) + struct.pack('>bbb', 0, 0, 0)
    b += struct.pack('>hhh', width, 300, 450)
    b += struct.pack('>b', len(texts)) + b''.join(utf(t) for t in texts)
    for sec in (tpls, shows, events, objs):
        b += struct.pack('>b', len(sec)) + b''.join(sec)
    with open(os.path.join(OUT, name + '.env'), 'wb') as f:
        f.write(b)


def world_level(i, boss_life, wave_list):
    """Player spawn, a story, a crate of pickups, waves in a locked arena, then a boss whose death wins."""
    name = '1-%d' % (i + 1)
    texts = ['Level %s. Enemies gather ahead: beat every wave.' % name, 'Their chief comes. Defeat him!']
    tpls = [enemy(1, 0, 4, 6, 2, 30, bonus=[0, 0]), enemy(2, 1, 8, 8, 2, 50, bonus=[0, 0, 1]),
            enemy(3, 2, boss_life, 12, 2, 100, kills=1, bonus=[0, 0, 0, 1])]
    # events: 0 story, 1 lock arena, 2 open arena, 3 boss entrance (queues object 8), 4 win
    evs = [event([(11, -1, 0)]), event([(4, 5, 6)]), event([(25, 5)]),
           event([(11, -1, 1), (0, 5)], objects=[8]), event([(24, i + 2)])]
    objs = [player(150, 380), trigger(START, 150, 0), crate(500, 400, 20, [0, 0, 0, 2]), tree(320, 305),
            waves(1000, 900, wave_list, 1, 2), trigger(EVENT, 700, -1), trigger(EVENT, 1500, -1),
            trigger(CROSSX, 1900, 3, cross=1900), foe(2200, 380, 2, deact=4), tree(1300, 305)]
    level(name, 'Level ' + name, texts, tpls, [show(0)], evs, objs)


def tutorial():
    texts = ['Welcome, hero. Follow the prompts to learn the moves.', 'Walk right', 'Attack',
             'Defeat the enemy!']
    tpls = [enemy(1, 0, 3, 4, 2, 30, bonus=[0, 0, 0])]
    # events: 0 story then 1; 1 QTE walk right (key 16) then 2; 2 QTE fire (key 32) then 3;
    # 3 tip and the enemy (object 2); 4 win when it dies
    evs = [event([(11, 1, 0)]), event([(13, 2, 1, 16)]), event([(13, 3, 2, 32)]),
           event([(13, -1, 3, 0)], objects=[2]), event([(24, 2)])]
    objs = [player(150, 380), trigger(START, 150, 0), foe(600, 380, 0, deact=4), tree(320, 305)]
    level('level_qte', 'Tutorial', texts, tpls, [show(0)], evs, objs, width=800)


if __name__ == '__main__':
    os.makedirs(OUT, exist_ok=True)
    world_level(0, 12, [[0, 0], [0, 0, 0]])
    world_level(1, 16, [[0, 0, 0], [0, 1]])
    world_level(2, 20, [[0, 1], [0, 0, 1]])
    world_level(3, 25, [[0, 0, 1], [1, 1]])
    tutorial()
